package com.telravia.appmoda.rest.models

/**
 * A value with the status of its loading; message is the error text.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    /**
     * error and loading may still carry data. Only error sets message.
     */
    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        @JvmStatic
        fun <T> error(msg: String?, data: T?): Resource<T> = Resource(Status.ERROR, data, msg)

        @JvmStatic
        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
