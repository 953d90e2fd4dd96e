/*
 * Holds mutable class-listing values; all fields but id are Strings, including times and price.
 */
package com.pellatro.Go.adventure.bean

class HomeClassBean(
   var id:Int,
   var title:String,
   var objectId:String,
   var startTime:String,
   var teacherName:String,
   var price:String,
   var remaining:String,
   var limit:String,
   var expireDate:String,
   var imgUrl :String
) {
}
