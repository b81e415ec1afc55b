// 公式词法: jflex-maven-plugin 在构建时生成 Lexer.java
package kd.bos.formula.excel;

import java.math.BigDecimal;

import java_cup.runtime.Symbol;

%%

%class Lexer
%cupsym sym
%cup
%char
%unicode
%caseless

%{
    private Symbol symbol(int type, Object value) {
        return new Symbol(type, (int) yychar, (int) yychar + yylength(), value);
    }

    private Symbol symbol(int type) {
        return symbol(type, yytext());
    }

    // 整数放得下 int 时为 Integer, 否则为 Long
    private Symbol integer() {
        long value = Long.parseLong(yytext());
        return symbol(sym.NUMBER, value == (int) value ? (Number) Integer.valueOf((int) value) : (Number) Long.valueOf(value));
    }
%}

%%

[ \t\r\n\f]+                        { }

"and"                               { return symbol(sym.AND); }
"or"                                { return symbol(sym.OR); }
"xor"                               { return symbol(sym.XOR); }
"not"                               { return symbol(sym.NOT); }
"in"                                { return symbol(sym.IN); }
"like"                              { return symbol(sym.LIKE); }
"as"                                { return symbol(sym.AS); }
"true"                              { return symbol(sym.TRUE); }
"false"                             { return symbol(sym.FALSE); }

[0-9]+                              { return integer(); }
[0-9]+ "." [0-9]+                   { return symbol(sym.NUMBER, new BigDecimal(yytext())); }
\" [^\"]* \" | \' [^\']* \'         { return symbol(sym.STRING, yytext().substring(1, yylength() - 1)); }
[:jletter:] [:jletterdigit:]*       { return symbol(sym.ID); }
"[" [^\]]* "]"                      { return symbol(sym.ID); }

"+"                                 { return symbol(sym.PLUS); }
"-"                                 { return symbol(sym.MINUS); }
"*"                                 { return symbol(sym.TIMES); }
"/"                                 { return symbol(sym.DIVIDE); }
"%"                                 { return symbol(sym.MOD); }
"&"                                 { return symbol(sym.CONCAT); }
"="                                 { return symbol(sym.EQ); }
"<>"                                { return symbol(sym.NE); }
"!="                                { return symbol(sym.NE2); }
">"                                 { return symbol(sym.GT); }
">="                                { return symbol(sym.GE); }
"<"                                 { return symbol(sym.LT); }
"<="                                { return symbol(sym.LE); }
"("                                 { return symbol(sym.LPAREN); }
")"                                 { return symbol(sym.RPAREN); }
","                                 { return symbol(sym.COMMA); }
"."                                 { return symbol(sym.DOT); }

[^]                                 { return new Symbol(sym.error, yytext()); }
