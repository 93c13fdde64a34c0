package com.ixnemex.shihua.knowledge.entity;

/** Reply of Enclable/show. No caller reads a field of it, so it holds none. */
public class LableEntity {
}
