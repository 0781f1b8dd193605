#!/usr/bin/env python3
"""Stand-in for the community REST API and the Steam Web API (servers that can't be had here).

Usage: server.py [PORT [DATA]]: serves DATA (default: data.json beside this file) on 127.0.0.1:PORT
(0, the default, picks a free port) and prints the port. Each top-level key of DATA is a table:
  GET  /api/<table>/<key>  the row, or 404 (the VIP tables' keys carry double quotes, as the app sends)
  POST /api/<table>/       stores the JSON body as a new row under its authId
  PUT  /api/<table>/<key>  replaces the row
  GET  /ISteamUser/GetPlayerSummaries/v0002/?steamids=<SteamID64,...>  the players of table "players"
What POST and PUT store lasts as long as the process.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def row(self):
        """The table and the key that the path names, or (None, None)."""
        parts = urlsplit(self.path).path.split("/")
        if len(parts) == 4 and parts[1] == "api" and parts[2] in DATA:
            return DATA[parts[2]], unquote(parts[3])
        return None, None

    def body(self):
        return json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path.rstrip("/") == "/ISteamUser/GetPlayerSummaries/v0002":
            ids = parse_qs(url.query).get("steamids", [""])[0].split(",")
            players = [dict(DATA["players"][i], steamid=i) for i in ids if i in DATA["players"]]
            return self.answer(200, {"response": {"players": players}})
        table, key = self.row()
        if table is None or key not in table:
            return self.answer(404, {"error": "not found"})
        self.answer(200, table[key])

    def do_POST(self):
        table, key = self.row()
        if table is None or key != "":
            return self.answer(404, {"error": "not found"})
        row = self.body()
        table[row["authId"]] = row
        self.answer(201, row)

    def do_PUT(self):
        table, key = self.row()
        if table is None or key == "":
            return self.answer(404, {"error": "not found"})
        table[key] = self.body()
        self.answer(200, table[key])

    def log_message(self, format, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 0
    path = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(__file__), "data.json")
    with open(path) as f:
        DATA = json.load(f)
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(server.server_address[1], flush=True)
    server.serve_forever()
