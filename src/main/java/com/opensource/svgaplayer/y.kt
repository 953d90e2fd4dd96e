/*
 * Subclasses SVGAImageView without adding behaviour: each of its three constructors passes its
 * arguments unchanged to the matching superclass constructor, so an instance behaves exactly as
 * SVGAImageView does.
 */
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet

@Deprecated("This class has been deprecated from 2.4.0. We don't recommend you to use it.")
class y : SVGAImageView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context,
                                                                                  attrs,
                                                                                  defStyleAttr)

}
