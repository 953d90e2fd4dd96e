/*
 * Declares an empty class with no fields, constructor parameters or methods.
 */
package com.pellatro.Go.adventure.bean

class ClassStartBean {
}
