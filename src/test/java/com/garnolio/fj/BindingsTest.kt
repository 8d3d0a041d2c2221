/*
 * One Robolectric test inflates a fixed list of view bindings by reflection under the app theme.
 * For each it checks that inflate returns a binding with a root view and that the first public
 * View field is set, so a layout missing a named view fails the run.
 */
package com.garnolio.fj

import android.view.LayoutInflater
import android.view.View
import android.view.ContextThemeWrapper
import com.garnolio.fj.databinding.*
import java.lang.reflect.Modifier
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /** Each binding inflates its layout and binds every view it names (bind throws on a missing one). */
    @Test
    fun everyBindingInflatesWithItsViews() {
        // Inflation goes through AppTheme so theme attributes used in the layouts resolve.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        listOf(
            ActivityBackpackBinding::class.java, ActivityChangeNameBinding::class.java,
            ActivityRoleCenterBinding::class.java, ActivitySearchBinding::class.java,
            ActivitySettingBinding::class.java, ActivitySettingYoungBinding::class.java,
            ActivitySleepBinding::class.java, ActivityTaskBinding::class.java,
            ActivityVipPayBinding::class.java, ActivityYoungBinding::class.java,
            DialogAddRoleToHaremBinding::class.java, DialogAddRoleToSceneBinding::class.java,
            DialogAdventrueAddRoleBinding::class.java, DialogAginUnlockBinding::class.java,
            ActivityWechatLoginBinding::class.java, ActivityAccountSecurityBinding::class.java
        ).forEach { cls ->
            val binding = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
            assertNotNull(cls.simpleName, cls.getMethod("getRoot").invoke(binding))
            // Takes the first public View field in declaration order; first throws
            // NoSuchElementException if a binding has none.
            val view = cls.declaredFields.first { Modifier.isPublic(it.modifiers) && View::class.java.isAssignableFrom(it.type) }
            assertNotNull("${cls.simpleName}.${view.name}", view.get(binding))
        }
    }
}
