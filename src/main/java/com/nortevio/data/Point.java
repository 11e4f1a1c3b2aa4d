/*
 * Adds no members to TeacherZoneAndLive; @ParcelablePlease marks it for generated Parcel code.
 */
package com.nortevio.data;

import com.hannesdorfmann.parcelableplease.annotation.ParcelablePlease;

@ParcelablePlease
public class Point extends TeacherZoneAndLive {

}
