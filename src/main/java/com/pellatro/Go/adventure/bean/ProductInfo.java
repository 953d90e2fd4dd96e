package com.pellatro.Go.adventure.bean;

/**
 * What a product's information holds besides the product itself: its services (name and what it
 * gives), listed in the course detail's service sheet.
 */
public class ProductInfo {

    public static class Service {
        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
