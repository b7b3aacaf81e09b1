/*
 * Marks fields whose layout rules KiccPosReqData and KiccPosResData read by reflection, which is
 * why retention is RUNTIME.
 */
package kr.zendero.sydelix.ralvilio.pos;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface DataField {
    public enum DataType {
        STRING,
        NUMBER,
        UNKNOWN
    }

    boolean check() default false;              // 필수 입력 항목 여부
    // Maximum length, checked only while isFixed is true.
    int value() default 0;
    boolean isFixed() default true;
    DataType dataType() default DataType.STRING;
    boolean forceSpace() default false;
}
