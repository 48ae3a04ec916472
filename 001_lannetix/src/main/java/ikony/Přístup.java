/*
 * Declares an empty public class in the ikony package, with no fields or methods.
 */
package ikony;

public class Přístup {
}
