/*
 * Parcelable state of the nav bar: visibility, selected and current positions, expand mode, crumb
 * focus and breadcrumb list. Equality and hashing cover all six fields, and the parcel form writes
 * them in a fixed order that CREATOR reads back.
 */
package app.navbar

import android.os.Parcel

import android.os.Parcelable

import au.com.velsarex.ares.tv.widgets.NavBarGridView.ExpandState

import au.com.velsarex.ares.tv.widgets.NavBarGridView.NavFocus

data class NavBarItem(
    var visibility: Int,
    var selectedNavItemPosition: Int,
    var currentPosition: Int,
    var mode: ExpandState,
    var crumbType: NavFocus,
    val breadCrumbList: MutableList<String>
) : Parcelable {

    val isExpanded: Boolean get() = mode == ExpandState.EXPANDED

    val isCollapsed: Boolean get() = mode == ExpandState.COLLAPSED

    /**
     * Every field is a var or a mutable list, so the hash shifts when any of them changes; an item
     * changed while it is held in a hash-based set or used as a map key can no longer be found.
     */
    override fun hashCode(): Int {
        var result = visibility.hashCode()
        result = 31 * result + selectedNavItemPosition.hashCode()
        result = 31 * result + currentPosition.hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + crumbType.hashCode()
        result = 31 * result + breadCrumbList.hashCode()
        return result
    }

    override fun toString(): String {
        return "NavBarItem(visibility=$visibility, selectedNavItemPosition=$selectedNavItemPosition, currentPosition=$currentPosition, mode=$mode, crumbType=$crumbType, breadCrumbList=$breadCrumbList)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavBarItem) return false

        if (visibility != other.visibility) return false
        if (selectedNavItemPosition != other.selectedNavItemPosition) return false
        if (currentPosition != other.currentPosition) return false
        if (mode != other.mode) return false
        if (crumbType != other.crumbType) return false
        if (breadCrumbList != other.breadCrumbList) return false

        return true
    }

    /**
     * Enums go out by name and the list as strings. The order here must match createFromParcel
     * exactly, since a parcel carries no field tags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(visibility)
        parcel.writeInt(selectedNavItemPosition)
        parcel.writeInt(currentPosition)
        parcel.writeString(mode.name)
        parcel.writeString(crumbType.name)
        parcel.writeStringList(breadCrumbList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds the default state: zero visibility and positions, COLLAPSED mode, NAV focus and an
     * empty list.
     */
    constructor(i: Int) : this(0, 0, 0, ExpandState.COLLAPSED, NavFocus.NAV, mutableListOf())
    constructor() : this(0)


    companion object CREATOR : Parcelable.Creator<NavBarItem> {
        // valueOf throws IllegalArgumentException for a name it does not know, and a null string
        // or list throws NullPointerException at the not-null assertion.
        override fun createFromParcel(parcel: Parcel): NavBarItem {
            return NavBarItem(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                ExpandState.valueOf(parcel.readString()!!),
                NavFocus.valueOf(parcel.readString()!!),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<NavBarItem?> {
            return arrayOfNulls(size)
        }
    }
}
