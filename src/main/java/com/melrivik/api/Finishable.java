/*
 * An object that FinishRegistry.finishAll can close.
 */
package com.melrivik.api;

public interface Finishable {

	public abstract void finish();
}
