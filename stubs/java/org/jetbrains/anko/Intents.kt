// Stand-in for Anko's intentFor (not served here): an explicit intent for the activity T.
package org.jetbrains.anko

import android.content.Context
import android.content.Intent

inline fun <reified T : Any> Context.intentFor(): Intent = Intent(this, T::class.java)
