// Stand-in for the bokecc hot-patch library (not served here): a patch file (a type only).
package com.bokecc.robust;

public class Patch {
}
