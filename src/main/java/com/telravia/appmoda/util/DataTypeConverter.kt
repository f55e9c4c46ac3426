/*
 * Room type converters that turn image, pack and colour lists and state and city objects into JSON
 * text and back with one Gson instance. Room picks each pair by parameter and return types.
 */
package com.telravia.appmoda.util

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telravia.appmoda.rest.models.api.City
import com.telravia.appmoda.rest.models.api.Image
import com.telravia.appmoda.rest.models.api.Packs
import com.telravia.appmoda.rest.models.api.State

/** The cart tables' list and object columns, kept as JSON text; null stays null both ways. */
class DataTypeConverter {

    private val gson = Gson()

    /**
     * The anonymous TypeToken subclass keeps the full generic type, such as List<Image>, so Gson
     * builds Image elements instead of untyped maps.
     */
    private inline fun <reified T> fromJson(json: String?): T? =
        if (json == null) null else gson.fromJson<T>(json, object : TypeToken<T>() {}.type)

    /**
     * Gson would write null as the text null, so returning null keeps the column null.
     */
    private fun toJson(value: Any?): String? = if (value == null) null else gson.toJson(value)

    @TypeConverter fun ListImageToString(list: List<Image>?): String? = toJson(list)
    @TypeConverter fun stringToListImage(json: String?): List<Image>? = fromJson(json)
    @TypeConverter fun ListPacksToString(list: List<Packs>?): String? = toJson(list)
    @TypeConverter fun stringToListPacks(json: String?): List<Packs>? = fromJson(json)
    @TypeConverter fun ListColorToString(list: List<String>?): String? = toJson(list)
    @TypeConverter fun stringToListColor(json: String?): List<String>? = fromJson(json)
    @TypeConverter fun StateToString(state: State?): String? = toJson(state)
    @TypeConverter fun StringToState(json: String?): State? = fromJson(json)
    @TypeConverter fun CityToString(city: City?): String? = toJson(city)
    @TypeConverter fun StringToCity(json: String?): City? = fromJson(json)
}
