/*
 * Reports whether the device has extra displays, asking the DisplayManager that is looked up by a
 * service name decoded at runtime. hasPresentationDisplay checks display flags, and
 * hasSecondaryDisplay compares the first display in a decoded category against a decoded name.
 */
package com.solrelia.smartmedic;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.dalleria.mvaccine.crypto.MessageTable;
import com.dalleria.mvaccine.crypto.NativeStrings;

public final class ManagerController {

    public ManagerController() {
    }

    /**
     * Returns true as soon as any display carries FLAG_PRESENTATION. Any exception, including from
     * a null service, yields false.
     */
    public static boolean hasPresentationDisplay(Context context) {
        boolean result = false;
        try {
            DisplayManager displaymanager = (DisplayManager) context.getSystemService(NativeStrings.decode(""));
            Display[] descriptor = displaymanager.getDisplays();
            for (int i = 0; i < descriptor.length; ++i) {
                if ((descriptor[i].getFlags() & Display.FLAG_PRESENTATION) != 0) {
                    result = true;
                    break;
                }
            }
        } catch (Exception exception) {
            result = false;
        }

        return result;
    }

    /**
     * Returns true only when the decoded category has at least one display and the first one's
     * name differs from a decoded string. Unlike hasPresentationDisplay, it lets exceptions
     * propagate.
     */
    public static boolean hasSecondaryDisplay(Context context) {
        DisplayManager mgr = (DisplayManager) context.getSystemService(NativeStrings.decode(""));
        Display[] displays = mgr.getDisplays(MessageTable.decode(""));
        return displays.length > 0 && !displays[0].getName().equals(NativeStrings.decode(""));
    }
}
