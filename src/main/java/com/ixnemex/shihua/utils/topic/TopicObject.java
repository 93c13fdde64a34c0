package com.ixnemex.shihua.utils.topic;

/** One #topic# in utils.topic.TopicEditText: the same rule char, text and id as the wedgit one. */
public class TopicObject extends com.ixnemex.shihua.wedgit.topic.TopicObject {
}
