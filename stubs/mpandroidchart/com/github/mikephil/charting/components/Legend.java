/* Stand-in for MPAndroidChart (not served here): only the members the app calls. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
