package kd.bos.formula.excel;

import java.util.Stack;

import kd.bos.cup.Scanner;
import kd.bos.cup.Symbol;
import kd.bos.cup.lr_parser;

public class parser extends lr_parser
{
    public parser()
    {
        ;
    }

    public parser(Scanner scanner)
    {
        super(scanner);
    }

    protected static final short _production_table[][] = unpackFromStrings(new String[] {
        ""
    });
    public short[][] production_table()
    {
        return _production_table;
    }

    protected static final short _action_table[][] = unpackFromStrings(new String[] {
        ""
    });
    public short[][] action_table()
    {
        return _action_table;
    }

    protected static final short _reduce_table[][] = unpackFromStrings(new String[] {
        ""
    });
    protected CUP$parser$actions action_obj;

    public short[][] reduce_table()
    {
        return _reduce_table;
    }

    protected void init_actions()
    {
        action_obj = new CUP$parser$actions(this);
    }

    public Symbol do_action(int act_num, lr_parser parser, Stack stack, int top)
        throws Exception
    {
        return action_obj.CUP$parser$do_action(act_num, parser, stack, top);
    }

    public int start_state()
    {
        return 0;
    }

    public int start_production()
    {
        return 0;
    }

    public int EOF_sym()
    {
        return 0;
    }

    public int error_sym()
    {
        return 1;
    }

    public void report_error(String message, Object info)
    {
        ExprParser.report_error(message, info);
    }

    public void unrecovered_syntax_error(Symbol cur_token)
    {
        ExprParser.report_fatal_error("", cur_token);
    }
}
