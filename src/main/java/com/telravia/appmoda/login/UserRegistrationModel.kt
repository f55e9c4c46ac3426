package com.telravia.appmoda.login

class UserRegistrationModel {
    var cnpj: String = ""
    var name: String = ""
    var email: String = ""
    var phoneNumber:String = ""
    var password:String = ""

    /**
     * An ordinary member function, not a constructor: it sets all five fields on an already
     * created instance.
     */
    fun UserRegistrationModelJava(cnpj: String, name: String, email: String, phoneNumber:String, password: String) {
        this.cnpj = cnpj
        this.name = name
        this.email = email
        this.phoneNumber = phoneNumber
        this.password = password
    }
}
