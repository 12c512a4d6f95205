/*
 * Empty interface; objects of this type are what MarkerRegistry stores.
 */
package com.melrivik.api;

public interface Marker 
{
	
}
