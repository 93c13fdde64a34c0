package com.ixnemex.shihua.flower.topic;

/** Reply of the topic info call. No caller reads a field of it, so it holds none. */
public class TopicDetailEntity {
}
