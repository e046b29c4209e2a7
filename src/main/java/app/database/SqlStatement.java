/*
 * Holds one SQL string and an optional list of bind arguments, and returns those arguments as an
 * Object array or a String array, either raw or passed through escapeValue. The list is created on
 * first add, so a statement without arguments gives null from both converters instead of an empty
 * array; DbUtils.executeBatch checks for that. escapeValue turns booleans into 1 or 0, doubles
 * single quotes, puts a slash before special characters in strings and wraps strings in quotes.
 */
package app.database;

import java.util.LinkedList;

/**
 * SQL Statement
 */
public final class SqlStatement {
    private String sql;
    private LinkedList<Object> args;    // 可以是null

    public SqlStatement() {}

    public SqlStatement(String sql) {
        this.sql = sql;
    }

    public SqlStatement(String sql, Object... args) {
        this.sql = sql;
        // A single null array passed as the varargs leaves args null, because addArgs skips it.
        addArgs(args);
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public LinkedList<Object> getArgs() {
        return args;
    }

    /**
     * escape 传 true 时返回转义后的参数值，传 false 时返回原值。
     */
    public Object[] getArgArray(boolean escape) {
        if (args != null) {
            if (escape) {
                // Escaping builds a copy; the stored arguments stay unchanged.
                LinkedList<Object> escArgs = new LinkedList<Object>();
                for (Object arg : args) {
                    escArgs.add(escapeValue(arg));
                }
                return escArgs.toArray();

            } else {
                return args.toArray();
            }
        } else {
            return null;
        }
    }

    /**
     * escape 传 true 时 sql 参数值的引号等会被转义，如果不需要转义，escape传false即可。
     */
    public String[] getArgStrings(boolean escape) {
        if (args != null) {
            String[] reArgs = new String[args.size()];
            for (int i = 0; i < args.size(); i++) {
                Object arg = args.get(i);
                if (escape) {
                    // Null arguments stay null in both modes. Example: "O'Neil" becomes
                    // "'O''Neil'" when escaped and stays "O'Neil" when raw; the Integer 5 becomes
                    // "5" either way.
                    reArgs[i] = (arg == null ? null : escapeValue(arg).toString());
                } else {
                    reArgs[i] = (arg == null ? null : arg.toString());
                }
            }
            return reArgs;
        } else {
            return null;
        }
    }

    public void addArg(Object arg) {
        if (args == null) {
            args = new LinkedList<Object>();
        }
        args.add(arg);
    }

    public void addEscapedArg(Object arg) {
        if (args == null) {
            args = new LinkedList<Object>();
        }
        // The escaped form is stored, so a later getArgArray(true) or getArgStrings(true) escapes
        // it a second time.
        args.add(escapeValue(arg));
    }

    public void addArgs(Object... args) {
        // A call with zero arguments also adds nothing, so args stays null until something is
        // actually added.
        if (args != null) {
            for (Object arg : args) {
                addArg(arg);
            }
        }
    }

    /**
     * Escapes a values so it can be used within a sqlite database.
     * 针对单引号 '/' '[' ']' '%' '&' '_' '(' ')' 做转义，字符串值外加单引号
     */
    static Object escapeValue(Object obj) {
        if (obj instanceof Boolean) {
            // Booleans are stored as 1 for true and 0 for false in the table fields
            boolean value = Boolean.valueOf(obj.toString());
            return (value ? 1 : 0);

        } else if (obj instanceof String) {
            String value = String.valueOf(obj);
            if (value.contains("'")) {
                // Quotes are doubled first, and slashes are doubled before any slash prefixes are
                // inserted, so the inserted slashes are not doubled again. Example: a_b/c becomes
                // a_b//c, then a/_b//c, and is returned as 'a/_b//c'.
                value = value.replaceAll("'", "''");
            }
            if (value.contains("/")) {
                value = value.replaceAll("/", "//");
            }
            if (value.contains("[")) {
                value = value.replaceAll("\\[", "/[");
            }
            if (value.contains("]")) {
                value = value.replaceAll("]", "/]");
            }
            if (value.contains("%")) {
                value = value.replaceAll("%", "/%");
            }
            if (value.contains("&")) {
                value = value.replaceAll("&", "/&");
            }
            if (value.contains("_")) {
                value = value.replaceAll("_", "/_");
            }
            if (value.contains("(")) {
                value = value.replaceAll("\\(", "/(");
            }
            if (value.contains(")")) {
                value = value.replaceAll("\\)", "/)");
            }

            return "'" + value + "'";

        } else {
            // Numbers and other types come back as their unquoted toString() text, and null stays
            // null.
            return obj == null ? null : obj.toString();
        }
    }
}
