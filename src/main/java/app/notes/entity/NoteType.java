/*
 * Note kinds; NoteTypeConverter stores constant names, so renaming one breaks stored rows.
 */
package app.notes.entity;

public enum NoteType {
    TEXT, LIST, PICTURE
}
