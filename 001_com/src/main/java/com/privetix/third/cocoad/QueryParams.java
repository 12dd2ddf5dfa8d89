/*
 * Mutable argument bundle for the BaseDao helpers; a null field leaves that SQL clause out.
 */
package com.privetix.third.cocoad;

public class QueryParams {
    public String table;
    public String selection;
    public String[] selectionArgs;
    public String orderBy;
    public String having;
    public String groupBy;
    public String limit;
}
