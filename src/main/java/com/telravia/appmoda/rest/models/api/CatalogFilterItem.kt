/*
 * Represents one catalog filter option read from JSON that can also be passed between Android
 * components as a Parcelable. Nested options in childList form a tree. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, and CREATOR rebuilds each item,
 * children included, through that constructor. isMarked holds the selection state, travels through
 * parcels and counts toward equality.
 */
package com.telravia.appmoda.rest.models.api

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class CatalogFilterItem() : Parcelable {
    @SerializedName("qtde")
    var quantity: Any? = null

    @SerializedName("id")
    var id: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("display_name")
    var displayName: String = ""

    @SerializedName("parent_name")
    var parent: String = ""

    @SerializedName("child")
    var child: Boolean = false

    @SerializedName("child_objs")
    var childList: List<CatalogFilterItem>? = null

    var isMarked = false

    constructor(parcel: Parcel) : this() {
        id = parcel.readString().toString()
        name = parcel.readString().toString()
        displayName = parcel.readString().toString()
        parent = parcel.readString().toString()
        // readValue returns the boxed Boolean that writeValue stored, so this cast depends on the
        // read order matching the write order.
        child = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        // Each element is rebuilt through CREATOR from what writeTypedList stored, so nested
        // children are restored recursively to any depth.
        childList = parcel.createTypedArrayList(CREATOR)
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        isMarked = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(displayName)
        parcel.writeString(parent)
        parcel.writeValue(child)
        parcel.writeTypedList(childList)
        parcel.writeByte(if (isMarked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * hashCode reads the same fields, so equal items hash alike in sets and maps.
     */
    override fun equals(other: Any?) =
        when {
            this === other -> true
            javaClass != other?.javaClass -> false
            else -> {
                other as CatalogFilterItem

                // childList is compared with List equality, which calls equals on each child in
                // turn. Two trees therefore match only if every nested item matches, marks
                // included.
                id == other.id &&
                name == other.name &&
                displayName == other.displayName &&
                parent == other.parent &&
                child == other.child &&
                childList == other.childList &&
                isMarked == other.isMarked
            }
    }

    override fun hashCode() = java.util.Objects.hash(id, name, displayName, parent, child, childList, isMarked)

    companion object CREATOR : Parcelable.Creator<CatalogFilterItem> {
        override fun createFromParcel(parcel: Parcel): CatalogFilterItem {
            return CatalogFilterItem(parcel)
        }

        override fun newArray(size: Int): Array<CatalogFilterItem?> {
            return arrayOfNulls(size)
        }
    }
}
