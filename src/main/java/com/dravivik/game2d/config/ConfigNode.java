/*
 * Holds a tree of typed nodes, each with ordered key/value pairs and child nodes, read from and
 * written to a bracketed text form such as <type key=value />. read tokenizes the text and
 * recurses on each '<'. A node's first word is its type, and later words alternate key and value
 * around '='. write emits the same form, with children on the following lines.
 */
package com.dravivik.game2d.config;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class ConfigNode {
  private String   type;
  /**
   * Keys in insertion order, so write and toString list pairs in the order they were first set;
   * props holds the values.
   */
  private List     keys;
  private Properties props;
  private List     children;

  public ConfigNode(String type) {
    setType(type);
    keys = new ArrayList();
    props = new Properties();
    children = new ArrayList();
  }

  public String getType() {
    return type;
  }

  public void setType(String name) {
    type = name;
  }

  /**
   * Digits, dots and underscores are word characters, so 10 or 1.5 arrive as words with their text
   * unchanged; '#' starts a comment and '"' quotes strings.
   */
  public void read(Reader rd) throws IOException{
    StreamTokenizer tok = new StreamTokenizer(rd);
    tok.commentChar(35); // '#'
    tok.wordChars(95,95); // '_'
    tok.ordinaryChar(47); // '/'
    tok.ordinaryChar(46); // '.'
    tok.wordChars(46,46); // '.'
    tok.ordinaryChars(48,57); // 0-9
    tok.wordChars(48,57); // 0-9
    tok.quoteChar(34); // '"'
    read(tok);
  }

  /**
   * Consumes tokens until the closing '>' or the end of input. Example: <sprite name="hero" x=10
   * /> makes a child typed sprite with name=hero and x=10, and the '/' only clears a pending '='.
   * A second word after a key without '=', or an '=' before any type, throws IOException.
   */
  public void read(StreamTokenizer tok) throws IOException{
    String nodeType = null;
    String currentKey = null;
    boolean equal = false;

    for(int t = tok.nextToken(); t != StreamTokenizer.TT_EOF; t = tok.nextToken()) {
      switch(t) {
        case -3: //TT_WORD
            break;
        case -2: //TT_NUMBER
            // Tokens still parsed as numbers, such as ones starting with '-', are stored as double
            // text, so -5 becomes -5.0.
            tok.sval = String.valueOf(tok.nval);
            break;
        case 34: // '"'
            break;
        case 60: // '<'
          {
            ConfigNode child = new ConfigNode(null);
            addChild(child);
            child.read(tok);
          } continue;
        case 62: // '>'
            return;

        case 61: // '='
            if(!equal && nodeType != null)
              equal = true;
            else
              throw new IOException("Invalid token '=' at line: "+tok.lineno());
            continue;
        default:
            equal = false;
            continue;
      }
      // the first word is the node type, then key = value pairs follow
      if(nodeType == null) {
        nodeType = tok.sval;
        setType(nodeType);
      } else if(currentKey == null) {
        if(equal)
          throw new IOException("Invalid key '"+tok.sval+"' at line: "+tok.lineno());
        currentKey = tok.sval;
      } else {
        if(!equal)
          throw new IOException("Invalid value '"+tok.sval+"' at line: "+tok.lineno());
        setValue(currentKey,tok.sval);
        currentKey = null;
      }
      equal = false;
    }
  }

  public void write(Writer wr) throws IOException{
    wr.write(60); // '<'
    wr.write(type);
    for(Iterator itr = keys.iterator(); itr.hasNext();) {
      String key = (String)itr.next();
      wr.write(32); // ' '
      wr.write(key);
      wr.write(61); // '='
      wr.write(formatValue(props.getProperty(key)));
    }

    if(!children.isEmpty()) {
      wr.write("\r\n");
      writeChildren(wr);
    }
    wr.write(47); // '/'
    wr.write(62); // '>'
    wr.write("\r\n");
  }

  public void writeChildren(Writer wr) throws IOException{
    ConfigNode child;
    // The update clause writes each child after the body has fetched it, so children are written
    // in list order.
    for(Iterator itr = children.iterator(); itr.hasNext(); child.write(wr))
      child = (ConfigNode)itr.next();
  }

  /**
   * Numeric text stays bare and anything else is quoted, so 10 writes as 10 and hero writes as
   * "hero".
   */
  protected String formatValue(String val) {
    try {
      Double.parseDouble(val);
      return val;
    } catch(NumberFormatException e) {
      return '"' + val + '"';
    }
  }

  public void addChild(ConfigNode child) {
    children.add(child);
  }

  public void removeChild(ConfigNode child) {
    children.remove(child);
  }

  public int getChildCount() {
    return children.size();
  }

  public ConfigNode getChildAt(int index) {
    return (ConfigNode)children.get(index);
  }

  /**
   * A null value removes the key. Setting an existing key replaces its value but keeps its
   * original position in the key order.
   */
  public void setValue(String key, String value) {
    if(value == null) {
      keys.remove(key);
      props.remove(key);
      return;
    }
    if(!props.containsKey(key))
      keys.add(key);
    props.put(key, value);
  }

  public String getValue(String key) {
    return (String)props.get(key);
  }

  /**
   * Order follows the Properties table, not insertion order.
   */
  public Enumeration getKeys() {
    return props.propertyNames();
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("ConfigNode{");
    int index = 0;
    Iterator itr = keys.iterator();
    while(itr.hasNext()) {
      if(index > 0)
        buf.append(", ");
      String key = (String)itr.next();
      buf.append(key);
      buf.append("=");
      buf.append(props.getProperty(key));
      index++;
    }
    buf.append("}");
    return buf.toString();
  }

  public static void main(String args[]) {
    try {
      System.out.println("Test..");
      FileReader rd = new FileReader("c:\\test.txt");
      ConfigNode node = new ConfigNode("");
      node.read(rd);
      rd.close();
      System.out.println("Nodes: " + node.getChildCount());
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
}
