package com.github.johnpersano.supertoasts.library;

/**
 * Stand-in for SuperToasts' style, which no registry serves: the look of a toast. The caller
 * only passes a default one.
 */
public class Style {
}
