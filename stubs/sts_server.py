"""Stand-in for the STS server: answers the student-details request from a students file."""
import json, os, sys
from http.server import BaseHTTPRequestHandler, HTTPServer

PATH = "/studentdetails"
FILE = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "students.json")


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        if self.path != PATH:
            return self.send_error(404)
        sid = json.loads(self.rfile.read(int(self.headers["Content-Length"]))).get("registration_id", "")
        with open(FILE) as f:
            found = [s for s in json.load(f) if s["student_id"] == sid]
        reply = {"status_code": 0, "data": found} if found else {"status_code": 1, "message": "No student has the ID '%s'" % sid}
        body = json.dumps([reply]).encode()
        self.send_response(200)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


server = HTTPServer(("localhost", 8080), Handler)
print("STS stand-in listening on http://localhost:8080" + PATH, flush=True)
server.serve_forever()
