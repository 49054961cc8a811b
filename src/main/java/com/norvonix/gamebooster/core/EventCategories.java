/*
 * String labels for event categories: CLICK and ROOT events.
 */
package com.norvonix.gamebooster.core;

public interface EventCategories {

    String CLICK_EVENT="CLICK";
    String ROOT_EVENT="ROOT";
}
