/*
 * Describes a freight option parsed from JSON that can be passed between Android components either
 * as a Serializable or as a Parcelable. The Parcel constructor must read the fields in exactly the
 * order writeToParcel writes them, and CREATOR builds instances through that constructor.
 */
package com.telravia.appmoda.rest.models.api

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Freight() : Serializable, Parcelable {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("descricao")
    @Expose
    var descricao: String? = null

    @SerializedName("valor_frete")
    @Expose
    var valor_frete: Float? = null

    @SerializedName("prazo")
    @Expose
    var prazo: String? = null

    /**
     * Selection state, also read from JSON under the key isMarked and carried through parcels as a
     * 1 or 0 byte.
     */
    @SerializedName("isMarked")
    @Expose
    var isMarked = false

    @SerializedName("schemeUrl")
    @Expose
    var schemeUrl: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        descricao = parcel.readString()
        // writeValue keeps a null price, and as? Float yields null instead of throwing when no
        // Float was stored.
        valor_frete = parcel.readValue(Float::class.java.classLoader) as? Float
        prazo = parcel.readString()
        isMarked = parcel.readByte() != 0.toByte()
        schemeUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(descricao)
        parcel.writeValue(valor_frete)
        parcel.writeString(prazo)
        parcel.writeByte(if (isMarked) 1 else 0)
        parcel.writeString(schemeUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Freight> {
        override fun createFromParcel(parcel: Parcel): Freight {
            return Freight(parcel)
        }

        override fun newArray(size: Int): Array<Freight?> {
            return arrayOfNulls(size)
        }
    }
}
