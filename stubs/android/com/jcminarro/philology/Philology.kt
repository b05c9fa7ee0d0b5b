/*
 * Stand-in for the Philology library (com.jcminarro:philology), which no registry serves: texts of
 * string resources replaced at run time from a repository. Philology.wrap gives a context whose
 * Resources answer getText/getString from the repository of the current locale (by the
 * resource's entry name), and PhilologyInterceptor, a ViewPump interceptor, rewords the views
 * inflated from layouts (TextView text and hint), unless the ViewTransformerFactory gives its own
 * transformer for a view.
 */
package com.jcminarro.philology

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor
import java.util.Locale

interface PhilologyRepository {
    fun getText(key: String): CharSequence?
}

interface PhilologyRepositoryFactory {
    fun getPhilologyRepository(locale: Locale): PhilologyRepository?
}

interface ViewTransformer {
    fun reword(view: View, attributeSet: AttributeSet): View
}

interface ViewTransformerFactory {
    fun getViewTransformer(view: View): ViewTransformer?
}

object Philology {
    private var repositoryFactory: PhilologyRepositoryFactory? = null
    private var viewTransformerFactory: ViewTransformerFactory? = null

    fun init(repositoryFactory: PhilologyRepositoryFactory, viewTransformerFactory: ViewTransformerFactory) {
        this.repositoryFactory = repositoryFactory
        this.viewTransformerFactory = viewTransformerFactory
    }

    fun wrap(base: Context): ContextWrapper = PhilologyContextWrapper(base)

    /** The repository's text for a string resource, or null to keep the resource's own. */
    fun getText(resources: Resources, id: Int): CharSequence? {
        val factory = repositoryFactory ?: return null
        val name = try {
            resources.getResourceEntryName(id)
        } catch (e: Resources.NotFoundException) {
            return null
        }
        val locale = resources.configuration.locales.get(0) ?: Locale.getDefault()
        return factory.getPhilologyRepository(locale)?.getText(name)
    }

    internal fun transformerFor(view: View): ViewTransformer =
        viewTransformerFactory?.getViewTransformer(view) ?: TextViewTransformer
}

/** Rewords a TextView's android:text and android:hint when they name a string resource. */
private object TextViewTransformer : ViewTransformer {
    private const val ANDROID = "http://schemas.android.com/apk/res/android"

    override fun reword(view: View, attributeSet: AttributeSet): View {
        if (view is TextView) {
            val text = attributeSet.getAttributeResourceValue(ANDROID, "text", 0)
            if (text != 0) Philology.getText(view.resources, text)?.let { view.text = it }
            val hint = attributeSet.getAttributeResourceValue(ANDROID, "hint", 0)
            if (hint != 0) Philology.getText(view.resources, hint)?.let { view.hint = it }
        }
        return view
    }
}

object PhilologyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result = chain.proceed(chain.request())
        val view = result.view ?: return result
        val attrs = result.attrs ?: return result
        val reworded = Philology.transformerFor(view).reword(view, attrs)
        return if (reworded === view) result else result.toBuilder().view(reworded).build()
    }
}

private class PhilologyContextWrapper(base: Context) : ContextWrapper(base) {
    private val philologyResources by lazy { PhilologyResources(base.resources) }

    override fun getResources(): Resources = philologyResources
}

@Suppress("DEPRECATION")
private class PhilologyResources(private val base: Resources) :
    Resources(base.assets, base.displayMetrics, base.configuration) {

    init {
        // This constructor takes the system class loader, which under Robolectric doesn't hold the
        // framework's drawable classes (a ProgressBar's animated drawable); use the base's loader.
        val loader = Resources::class.java.getDeclaredField("mClassLoader").apply { isAccessible = true }
        loader.set(this, loader.get(base))
    }

    override fun getText(id: Int): CharSequence = Philology.getText(base, id) ?: base.getText(id)

    override fun getText(id: Int, def: CharSequence?): CharSequence? =
        Philology.getText(base, id) ?: base.getText(id, def)

    override fun getString(id: Int): String = getText(id).toString()

    override fun getString(id: Int, vararg formatArgs: Any?): String =
        String.format(configuration.locales.get(0), getString(id), *formatArgs)
}
