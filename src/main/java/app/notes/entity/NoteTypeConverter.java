/*
 * Maps NoteType to and from its constant name as stored text; for example, LIST is stored as
 * "LIST" and read back as LIST.
 */
package app.notes.entity;

import org.greenrobot.greendao.converter.PropertyConverter;

public class NoteTypeConverter implements PropertyConverter<NoteType, String> {

    @Override
    public NoteType convertToEntityProperty(String databaseValue) {
        // The match is case-sensitive: an unknown string throws IllegalArgumentException and a
        // null throws NullPointerException.
        return NoteType.valueOf(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(NoteType entityProperty) {
        // A null type throws NullPointerException here.
        return entityProperty.name();
    }
}
