/*
 * Note entity handled by NoteDao: id, body text, title, date and NoteType. The full constructor
 * sets every field; the id-only and empty constructors leave the rest null.
 */
package app.notes.entity;

import java.util.Date;

public class Note {

    public Long noteId;

    public String text;

    public String title;

    public Date date;

    public NoteType type;

    public Note() {}

    public Long getNoteId() {
        return noteId;
    }

    public void setNoteId(Long noteId) {
        this.noteId = noteId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public NoteType getType() {
        return type;
    }

    public void setType(NoteType type) {
        this.type = type;
    }

    public Note(Long noteId) {
        this.noteId = noteId;
    }

    public String getTitle() {
        return title;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Text comes before title here, so swapped arguments would silently exchange the two fields.
     */
    public Note(Long noteId, String text, String title, Date date, NoteType type) {
        this.noteId = noteId;
        this.text = text;
        this.title = title;
        this.date = date;
        this.type = type;
    }
}
