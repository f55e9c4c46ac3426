/*
 * Holds the five registration values as mutable strings, each starting empty, to be filled one
 * field at a time or all at once through setAll.
 */
package com.telravia.appmoda.login

class UserRegistrationModel {
    var cnpj: String = ""
    var name: String = ""
    var email: String = ""
    var phoneNumber:String = ""
    var password:String = ""

    /**
     * Sets all five fields on an already created instance.
     */
    fun setAll(cnpj: String, name: String, email: String, phoneNumber:String, password: String) {
        this.cnpj = cnpj
        this.name = name
        this.email = email
        this.phoneNumber = phoneNumber
        this.password = password
    }
}
