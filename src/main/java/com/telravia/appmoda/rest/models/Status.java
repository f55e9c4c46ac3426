/*
 * Enumerates the three states a result can carry: success, error or loading.
 */
package com.telravia.appmoda.rest.models;

public enum Status {
	SUCCESS, 
	ERROR, 
	LOADING
}
