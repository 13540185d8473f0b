/*
 * Gathers thin static wrappers, each performing exactly one Android framework action: a
 * constructor call, an unchecked cast, a property read or a method call. No state is held and the
 * methods do not depend on one another, so callers can use them in any order. The file has no
 * logic beyond forwarding arguments.
 */
package androidx.activity

import android.app.NotificationChannel
import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.res.Configuration
import android.content.res.TypedArray
import android.media.session.MediaSession
import android.os.Bundle
import android.util.AttributeSet
import android.view.inspector.InspectionCompanion
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import androidx.coordinatorlayout.widget.CoordinatorLayout

object `ComponentDialog$$ExternalSyntheticApiModelOutline0` {

    /**
     * Every overload is named m and differs only by parameter types, so a new overload must have a
     * distinct signature.
     */
    @JvmStatic
    fun m(id: String, name: CharSequence, importance: Int): NotificationChannel {
        return NotificationChannel(id, name, importance)
    }

    @JvmStatic
    fun m(intent: Intent): JobWorkItem {
        return JobWorkItem(intent)
    }

    @JvmStatic
    fun m(context: Context, id: String): ShortcutInfo.Builder {
        return ShortcutInfo.Builder(context, id)
    }

    @JvmStatic
    fun m(context: Context, tag: String, sessionInfo: Bundle): MediaSession {
        return MediaSession(context, tag, sessionInfo)
    }

    /**
     * This parameterless m already uses the empty signature, which is why the no-op below needs a
     * different name.
     */
    @JvmStatic
    fun m(): InspectionCompanion.UninitializedPropertyMapException {
        return InspectionCompanion.UninitializedPropertyMapException()
    }

    @JvmStatic
    fun m(obj: Any): OnBackInvokedCallback {
        // Throws ClassCastException when obj is not an OnBackInvokedCallback.
        return obj as OnBackInvokedCallback
    }

    @JvmStatic
    fun m(componentDialog: ComponentDialog): OnBackInvokedDispatcher {
        return componentDialog.onBackInvokedDispatcher
    }

    // Intentionally empty.
    @JvmStatic
    fun m_4() {
    }

    @JvmStatic
    fun m(configuration: Configuration, colorMode: Int) {
        // Changes the caller's Configuration object directly and returns nothing.
        configuration.colorMode = colorMode
    }

    @JvmStatic
    fun m(coordinatorLayout: CoordinatorLayout, context: Context, styleable: IntArray, attributeSet: AttributeSet, typedArray: TypedArray, defStyleAttr: Int, defStyleRes: Int) {
        // Forwards all six arguments to the layout in the same order.
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes)
    }
}
