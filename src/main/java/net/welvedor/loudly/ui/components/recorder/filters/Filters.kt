/*
 * Lists the filters in the order the pager cycles through them, each paired with a shader filter
 * and a name string resource. Each shader is built lazily on the first read of filter.value and is
 * then reused for that constant. None uses a plain GlFilter, and the rest use a GlColorFilter with
 * their own properties.
 */
package net.welvedor.loudly.ui.components.recorder.filters

import androidx.annotation.StringRes

import com.daasuu.camerarecorder.egl.shaders.filterShaders.GlColorFilter
import com.daasuu.camerarecorder.egl.shaders.filterShaders.GlFilter
import com.daasuu.camerarecorder.filterProperties.FilterProperties

import net.welvedor.loudly.R

enum class Filters(
    val filter: Lazy<GlFilter>,
    @StringRes val filterName: Int
) {
    /**
     * Index 0, where the presenter's filterPosition starts and where stepping past Britney wraps
     * to.
     */
    None(
        filter = lazy { GlFilter() },
        filterName = R.string.no_filter
    ),

    Lana(
        filter = lazy { GlColorFilter(FilterProperties.LANA) },
        filterName = R.string.lana
    ),

    Till(
        filter = lazy { GlColorFilter(FilterProperties.TILL) },
        filterName = R.string.till
    ),

    Stevie(
        filter = lazy { GlColorFilter(FilterProperties.STEVIE) },
        filterName = R.string.stevie
    ),

    Ian(
        filter = lazy { GlColorFilter(FilterProperties.IAN) },
        filterName = R.string.ian
    ),

    Frank(
        filter = lazy { GlColorFilter(FilterProperties.FRANK) },
        filterName = R.string.frank
    ),

    Eddie(
        filter = lazy { GlColorFilter(FilterProperties.EDDIE) },
        filterName = R.string.eddie
    ),

    Kurt(
        filter = lazy { GlColorFilter(FilterProperties.KURT) },
        filterName = R.string.kurt
    ),

    Britney(
        filter = lazy { GlColorFilter(FilterProperties.BRITNEY) },
        filterName = R.string.britney
    );

}
