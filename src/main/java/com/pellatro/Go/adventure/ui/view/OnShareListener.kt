/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.pellatro.Go.adventure.ui.view

interface OnShareListener
