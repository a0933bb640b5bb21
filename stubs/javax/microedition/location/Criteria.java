// Stand-in for JSR-179 (javax.microedition.location, not served by any registry): a device, so a plain stand-in;
// the default criteria, which the stand-in provider ignores.
package javax.microedition.location;

public class Criteria {
}
