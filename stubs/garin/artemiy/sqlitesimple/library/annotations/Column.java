// Stand-in for SQLite Simple's @Column (garin.artemiy.sqlitesimple.library.annotations): marks a
// model field stored in the column of the given name.
package garin.artemiy.sqlitesimple.library.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	String name();
}
