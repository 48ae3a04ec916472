/*
 * Declares the two constants OSTRÉ_OKRAJE and PLYNULÝ_PŘECHOD, with no fields or behaviour of
 * their own.
 */
package lannetix;

public enum Zpu16fsobKreslenued {
    OSTRÉ_OKRAJE,
    PLYNULÝ_PŘECHOD
}
