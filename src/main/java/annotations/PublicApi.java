package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a type or constant as part of the published API. */
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface PublicApi {
}
