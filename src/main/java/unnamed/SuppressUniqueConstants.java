/*
 * Source-only annotation whose declaration suppresses the UniqueConstants lint check; compilers
 * discard it.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@SuppressLint("UniqueConstants")
public @interface SuppressUniqueConstants {}
