// Stand-in for afinal's @Id annotation (net.tsz.afinal.db.annotation.sqlite.Id): marks the field that
// FinalDb (the stand-in beside it) uses as the table's primary key.
package net.tsz.afinal.db.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
