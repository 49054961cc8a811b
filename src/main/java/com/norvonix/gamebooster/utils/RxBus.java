package com.norvonix.gamebooster.utils;

/**
 * The application-wide event bus that Dagger hands to the fragments and presenters. No screen
 * posts or reads an event yet, so it has no members.
 */
public class RxBus {
}
