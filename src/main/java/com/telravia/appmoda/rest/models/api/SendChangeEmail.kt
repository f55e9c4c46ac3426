package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of user/email_change: the e-mail on file and the one to use instead.
 */
class SendChangeEmail(
    @SerializedName("email")
    @Expose
    var email: String?,
    @SerializedName("new_email")
    @Expose
    var newEmail: String?
)
