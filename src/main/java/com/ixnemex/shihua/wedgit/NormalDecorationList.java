package com.ixnemex.shihua.wedgit;

/**
 * Text section headers for a linear list (friends by initial letter).
 */
public abstract class NormalDecorationList extends NormalDecoration {
}
