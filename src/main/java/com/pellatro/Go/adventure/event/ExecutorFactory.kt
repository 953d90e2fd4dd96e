/*
 * Declares a class with no members beyond its default constructor.
 */
package com.pellatro.Go.adventure.event

class ExecutorFactory
