/*
 * Stores exception context as an ordered list of label–value pairs and implements the commons-lang
 * ExceptionContext interface on it. Repeated labels are allowed: adding appends, while
 * setContextValue first removes every entry with that label. The lookup methods scan the list in
 * insertion order and compare labels with matchesKey. getFormattedExceptionMessage walks the same
 * list to build numbered text. The list is reachable through the public field and
 * getContextEntries, so callers can change it in place.
 */
package unnamed;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ExceptionContext 接口的默认实现
 */
public class ExceptionContext implements org.apache.commons.lang3.exception.ExceptionContext, Serializable {

    /** 序列化 UID */
    private static final long serialVersionUID = 20110706L;

    /** 上下文条目 */
    public final List<Pair<String, Object>> entries;

    /** 构造函数 */
    public ExceptionContext() {
        entries = new ArrayList<>();
    }

    @Override
    public ExceptionContext addContextValue(final String name, final Object value) {
        // No check for an existing label is made. Adding ("id", 1) then ("id", 2) leaves two
        // entries.
        entries.add(new ImmutablePair(name, value));
        return this;
    }

    @Override
    public ExceptionContext setContextValue(final String name, final Object value) {
        // 先移除同名的所有条目，再添加新条目
        entries.removeIf(tuple -> matchesKey(name, tuple));
        // The new pair is appended after the removals, so a replaced label moves to the end. For
        // example, [a, b] followed by setting a gives [b, a].
        addContextValue(name, value);
        return this;
    }

    /**
     * 根据键返回值
     * 可能存在多个上下文值，我们只返回第一个匹配的上下文值。
     *
     * @param label 用于查找该值的键
     * @return 具有键值的第一个上下文键值
     */
    @Override
    public Object getFirstContextValue(final String label) {
        // Returns the value of the earliest matching entry. Null comes back both when no label
        // matches and when the first match stores null.
        for (final Pair<String, Object> entry : entries) {
            if (matchesKey(label, entry)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * 根据键检索所有值。
     *
     * @param label 查找值的标签
     * @return 使用指定标签存储的所有值的列表。
     */
    @Override
    public List<Object> getContextValues(final String label) {
        // Always returns a new list, in insertion order, which is empty when nothing matches.
        final List<Object> labelValues = new ArrayList<>();
        for (final Pair<String, Object> entry : entries) {
            if (matchesKey(label, entry)) {
                labelValues.add(entry.getValue());
            }
        }
        return labelValues;
    }

    /**
     * 返回上下文条目列表。
     *
     * @return 此上下文中存储的所有条目的列表。
     */
    @Override
    public List<Pair<String, Object>> getContextEntries() {
        return entries;
    }

    /**
     * 遍历条目以检索上下文中存储的所有唯一标签 {@code String}。
     *
     * @return 此 ExceptionContext 中存储的所有唯一标签 {@code String} 值的集合。
     */
    @Override
    public Set<String> getContextLabels() {
        // The HashSet drops duplicate labels and keeps no order; a null label appears at most
        // once.
        final Set<String> labels = new HashSet<>();
        for (final Pair<String, Object> entry : entries) {
            labels.add(entry.getKey());
        }
        return labels;
    }

    /**
     * 使用 <b>prefix</b> 格式化这个上下文内容。
     *
     * @param prefix 附加到输出前面的消息
     * @return 一个包含键值对的字符串。如果 {@link #entries} 为空，则仅返回前缀
     */
    @Override
    public String getFormattedExceptionMessage(final String prefix) {
        final StringBuilder buffer = new StringBuilder(256);
        // A null prefix adds nothing. With an empty list the result is just the prefix, or an
        // empty string when the prefix is null.
        if (prefix != null) {
            buffer.append(prefix);
        }

        if (!entries.isEmpty()) {
            // The newline before the header is added only when a non-empty prefix was written.
            if (buffer.length() > 0) {
                buffer.append('\n');
            }
            buffer.append("Exception Context:\n");

            int i = 0;
            for (final Pair<String, Object> entry : entries) {
                buffer.append('\t');
                buffer.append('[');
                // Numbering starts at 1 because i is pre-incremented. Two entries give lines like
                // a tab, "[1:a=x]", then a tab, "[2:b=null]", followed by the dashed line.
                buffer.append(++i);
                buffer.append(':');

                buffer.append(entry.getKey());
                buffer.append("=");

                final Object value = entry.getValue();
                if (value == null) {
                    buffer.append("null");
                } else {
                    String valueStr;
                    // An Exception thrown by toString is caught and its stack trace written in
                    // place of the value, so one bad value does not stop the message. Errors are
                    // not caught.
                    try {
                        valueStr = value.toString();
                    } catch (final Exception e) {
                        valueStr = "Exception thrown on toString(): " + ExceptionUtils.getStackTrace(e);
                    }
                    buffer.append(valueStr);
                }
                buffer.append(']');
                buffer.append('\n');
            }
            buffer.append("---------------------------------");
        }
        return buffer.toString();
    }

    /**
     * 判断指定标签是否与此 {@link Pair} 的键匹配。
     *
     * @param name  指定标签
     * @param tuple 存储的 {@link Pair} 值
     * @return <b>true</b> 当指定标签与此 {@link Pair} 的键相匹配时
     */
    public static boolean matchesKey(final String name,
                                     final Pair tuple) {
        // StringUtils.equals treats two nulls as equal, so a null label matches entries stored
        // with a null key.
        return StringUtils.equals(name, (CharSequence) tuple.getKey());
    }
}
