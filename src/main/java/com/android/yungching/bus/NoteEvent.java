/*
 * Fieldless bus event whose type alone tells subscribers what happened.
 */
package com.android.yungching.bus;

public class NoteEvent {
}
