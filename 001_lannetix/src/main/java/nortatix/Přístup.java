package nortatix;

/**
 * Empty class with no fields or methods in the nortatix package.
 */
public class Přístup {
}
