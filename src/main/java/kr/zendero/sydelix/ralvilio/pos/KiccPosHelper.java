/*
 * Declares an empty helper class with no fields or methods.
 */
package kr.zendero.sydelix.ralvilio.pos;

public class KiccPosHelper {}
