/*
 * An option's name and icon string, made Parcelable by hand: writeToParcel writes the name then
 * the icon, and Creator reads them back in that same order to rebuild the Option.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.options

import android.os.Parcel
import android.os.Parcelable

data class Option(val name: String, val icon: String) : Parcelable
{
	override fun describeContents(): Int = 0

	override fun writeToParcel(parcel: Parcel, flags: Int)
	{
		parcel.writeString(name)
		parcel.writeString(icon)
	}

	class Creator : Parcelable.Creator<Option>
	{
		override fun newArray(size: Int): Array<Option?> = arrayOfNulls(size)

		override fun createFromParcel(parcel: Parcel): Option = Option(parcel.readString(), parcel.readString())
	}

	companion object
	{
		@JvmField
		val CREATOR = Creator()
	}
}
